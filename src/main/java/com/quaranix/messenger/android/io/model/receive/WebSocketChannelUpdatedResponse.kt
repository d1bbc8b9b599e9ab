/*
 * Holds a channel-updated socket message whose content wraps a ChannelResponse under the name
 * messageChannel.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class WebSocketChannelUpdatedResponse(
   var content: NestedContent,
) : WebSocketBaseResponse() {
   /**
    * Reads through the current mutable vars, so reassigning content or messageChannel changes what
    * this returns.
    */
   fun getChannelResponse() = content.messageChannel

   @Keep
   @JsonClass(generateAdapter = true)
   class NestedContent(
      var messageChannel: ChannelResponse,
   )
}
