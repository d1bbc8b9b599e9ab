package uq

import org.jsoup.nodes.Document

/** A parsed HTML page, as the preview steps take it. */
class ParsedPage(@JvmField val document: Document)
