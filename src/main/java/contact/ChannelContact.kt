package contact

import androidx.annotation.Keep

/**
 * Referenced in io only as the type of CommunityMember.user; nothing there reads its fields.
 */
@Keep
class ChannelContact
