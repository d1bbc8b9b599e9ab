package uq

import org.jsoup.nodes.Document

/** A parsed HTML page, as the preview steps take it. */
class d_2(@JvmField val document: Document)
