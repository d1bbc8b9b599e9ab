package fd

import android.text.format.DateUtils

/** The title of an item on its details screen: its translated title keys, else its title. */
object TitleMapper {
    fun create(titleKeys: List<String>, title: String?): String = titleKeys.joinToString(" ").ifEmpty { title.orEmpty() }
}

/** The subtitle of an item on its details screen: when it was created, and its topic. */
object SubtitleMapper {
    fun create(creationDate: Long, topic: String?): String {
        val date = DateUtils.getRelativeTimeSpanString(creationDate, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
        return listOfNotNull(date.toString(), topic?.takeIf { it.isNotBlank() }).joinToString(" · ")
    }
}
