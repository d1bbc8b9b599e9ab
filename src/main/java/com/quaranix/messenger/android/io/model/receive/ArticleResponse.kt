package com.quaranix.messenger.android.io.model.receive

/** An article: its title and its text, paragraphs one a line. */
data class ArticleResponse(val id: String, val title: String, val text: String)
