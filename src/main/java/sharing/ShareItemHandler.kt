package sharing

/** Shares a timeline item (the share screen is another part's; nothing calls it yet). */
interface ShareItemHandler
