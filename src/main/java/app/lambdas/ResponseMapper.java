/*
 * Packs many small one-argument functions into one class. The variant chosen at construction picks
 * the switch branch that invoke runs. Branches map model objects to list items, check strings and
 * sets, build a search filter, log or wrap network responses, and classify errors and statuses.
 * Most branches cast the argument to one type, so passing the wrong type for a variant throws
 * ClassCastException.
 */
package app.lambdas;

import androidx.recyclerview.widget.RecyclerView;

import zf.Channel;
import zf.ChannelContact;
import chat.ChannelContactItem;
import chat.ChatEntity;
import chat.KeyedValue;

import com.quaranix.messenger.android.io.model.receive.ChannelResponse;
import com.quaranix.messenger.android.io.model.receive.PreviewStatus;
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse;
import com.quaranix.messenger.android.io.network.UploadCancelledException;
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException;
import com.quaranix.messenger.android.io.persistence.data.Page;

import okhttp3.ResponseBody;
import retrofit2.Response;

import events.SearchUpdate;

import holders.ValueHolder;

import java.io.IOException;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import listitems.ChatEntityItem;

import logging.AppLogger;

import pages.PageItem;

import reactive.AsyncResult;

import results.ErrorResult;

import selection.SelectableItem;

import status.StatusKind;
import status.StatusUpdate;

import statusview.AlternateDisplay;
import statusview.DynamicDisplay;
import statusview.PrimaryDisplay;
import statusview.SharedDisplays;
import statusview.StatusKindMappings;

import subscription.SubscriptionState;

import suppliers.ErrorSupplier;

import text.Strings;

public final class ResponseMapper implements Function1 {
    /**
     * Fixed per instance and matched in invoke; any value outside 0 to 28 falls to the default
     * branch.
     */
    public final int variant;

    public ResponseMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Shared by the Boolean branches; it starts false and is set to true only on that branch's
        // success condition.
        boolean result = false;
        switch (this.variant) {
            case 0:
                SelectableItem selectableItem = (SelectableItem) obj;
                Intrinsics.checkNotNullParameter(selectableItem, "it");
                return selectableItem.content.value;
            case 1:
                ChatEntity chatEntity = (ChatEntity) obj;
                Intrinsics.checkNotNullParameter(chatEntity, "it");
                return new ChatEntityItem(chatEntity);
            case 2:
                return unit;
            case 3:
                Channel channel = (Channel) obj;
                Intrinsics.checkNotNullParameter(channel, "it");
                Channel.CREATOR.getClass();
                // True only when the channel is not equal to the empty channel from
                // Channel.Companion.
                if (!Intrinsics.areEqual(channel, Channel.Companion.empty())) {
                    result = true;
                }
                return Boolean.valueOf(result);
            case 4:
                ChannelContact channelContact = (ChannelContact) obj;
                Intrinsics.checkNotNullParameter(channelContact, "it");
                return new ChannelContactItem(channelContact);
            case 5:
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(text, "it");
                // Trims leading and trailing whitespace, so "  hi " becomes "hi".
                return StringsKt.trim((CharSequence) text).toString();
            case 6:
                String value = (String) obj;
                Intrinsics.checkNotNullParameter(value, "it");
                // Returns true for any string with at least one non-whitespace character, so ""
                // and "  " both give false.
                if (!StringsKt.isBlank(value)) {
                    result = true;
                }
                return Boolean.valueOf(result);
            case 7:
                String query = (String) obj;
                Intrinsics.checkNotNullParameter(query, "it");
                // Double quotes are doubled so the term cannot close the quoted SQL literal.
                String term = query.replace("\"", "\"\"");
                StringBuilder builder = new StringBuilder();
                // The literal fragments put the escaped term into four LIKE patterns joined by OR:
                // displayName, jobTitle, department and slug. A query of ab yields patterns of the
                // form "%ab%" for each column.
                builder.append("((displayName LIKE \"%");
                builder.append(term);
                builder.append("%\") OR (jobTitle LIKE \"%");
                Strings.appendParts(builder, term, "%\") OR (department LIKE \"%", term, "%\") OR (slug LIKE \"%");
                return Strings.appendAndBuild(builder, term, "%\"))");
            case 8:
                Response<?> response = (Response<?>) obj;
                // Only successful responses are logged; a failed response returns unit without
                // logging.
                if (response.isSuccessful()) {
                    AppLogger.instance.logMessage("Success", response);
                }
                return unit;
            case 9:
                Throwable error = (Throwable) obj;
                AppLogger.instance.logThrowable(error);
                return unit;
            case 10:
                Intrinsics.checkNotNullParameter((Response<?>) obj, "it");
                return unit;
            case 11:
                Response<?> resultResponse = (Response<?>) obj;
                Intrinsics.checkNotNullParameter(resultResponse, "it");
                if (resultResponse.isSuccessful()) {
                    // A success is wrapped as a result holding unit. A failure becomes an
                    // ErrorResult whose exception message is the error body text, or null when
                    // there is no body or it cannot be read.
                    return AsyncResult.of(unit);
                }
                ResponseBody errorBody = resultResponse.errorBody();
                RuntimeException exception = new RuntimeException(errorBody != null ? readText(errorBody) : null);
                return new ErrorResult(new ErrorSupplier(exception), 2);
            case 12:
                Page page = (Page) obj;
                Intrinsics.checkNotNullParameter(page, "it");
                return new PageItem(page);
            case 13:
                RecyclerView recyclerView = (RecyclerView) obj;
                Intrinsics.checkNotNullParameter(recyclerView, "$this$onAnimationFinished");
                recyclerView.scrollToPosition(0);
                return unit;
            case 14:
                ValueHolder valueHolder = (ValueHolder) obj;
                Intrinsics.checkNotNullParameter(valueHolder, "it");
                Page currentPage = (Page) valueHolder.getValue();
                // autoSubscribe is checked first, so a page that is both auto-subscribed and
                // subscribed reports AUTOSUBSCRIBED. A missing page reports UNSUBSCRIBED.
                if (currentPage != null && currentPage.getAutoSubscribe()) {
                    return SubscriptionState.AUTOSUBSCRIBED;
                }
                if (currentPage != null && currentPage.getSubscribed()) {
                    return SubscriptionState.SUBSCRIBED;
                }
                return SubscriptionState.UNSUBSCRIBED;
            case 15:
                SearchUpdate searchUpdate = (SearchUpdate) obj;
                return unit;
            case 16:
                String key = (String) obj;
                Intrinsics.checkNotNullParameter(key, "it");
                return key;
            case 17:
                Response<?> messagingResponse = (Response<?>) obj;
                return unit;
            case 18:
                Throwable messagingError = (Throwable) obj;
                AppLogger.instance.logThrowableWithMessage(messagingError, messagingError.getLocalizedMessage());
                return unit;
            case 19:
                ChannelResponse channelResponse = (ChannelResponse) obj;
                Intrinsics.checkNotNullParameter(channelResponse, "it");
                return channelResponse.getId();
            case 20:
                Channel flaggedChannel = (Channel) obj;
                Intrinsics.checkNotNullParameter(flaggedChannel, "it");
                // True only when deleted is exactly FALSE. A null or TRUE deleted flag gives
                // false.
                return Boolean.valueOf(Intrinsics.areEqual(flaggedChannel.getDeleted(), Boolean.FALSE));
            case 21:
                // Maps the status kind to the display state; unknown or missing kinds use the fallback.
                StatusUpdate statusUpdate = (StatusUpdate) obj;
                StatusKind statusKind = null;
                if (statusUpdate != null) {
                    statusKind = statusUpdate.kind;
                }
                // A null update or kind gives index -1, which reaches the fallback. Otherwise the
                // kind's ordinal picks its slot in DISPLAY_INDEX.
                int index = statusKind == null ? -1 : StatusKindMappings.DISPLAY_INDEX[statusKind.ordinal()];
                if (index == 1) {
                    return PrimaryDisplay.INSTANCE;
                }
                if (index == 2) {
                    // This is the only case that builds a new display on each call; the other
                    // cases return shared instances.
                    return new DynamicDisplay();
                }
                if (index == 3 || index == 5) {
                    return SharedDisplays.standard;
                }
                if (index == 4) {
                    return AlternateDisplay.INSTANCE;
                }
                return SharedDisplays.fallback;
            case 22:
                KeyedValue keyedValue = (KeyedValue) obj;
                Intrinsics.checkNotNullParameter(keyedValue, "it");
                return keyedValue.value;
            case 23:
                Set set = (Set) obj;
                Intrinsics.checkNotNull(set);
                // True when the set has at least one element; a null set throws from checkNotNull.
                return Boolean.valueOf(!set.isEmpty());
            case 24:
                ((Boolean) obj).booleanValue();
                return unit;
            case 25:
                if (((PreviewStatus) obj) == PreviewStatus.SUCCESS) {
                    result = true;
                }
                // Inverted, so any status other than SUCCESS, including null, gives true.
                return Boolean.valueOf(!result);
            case 26:
                IOException ioException = (IOException) obj;
                Intrinsics.checkNotNullParameter(ioException, "it");
                // True for every IOException except AppUpdateForcedException and
                // UploadCancelledException, which give false.
                if (!(ioException instanceof AppUpdateForcedException) && !(ioException instanceof UploadCancelledException)) {
                    result = true;
                }
                return Boolean.valueOf(result);
            case 27:
                Intrinsics.checkNotNullParameter((Exception) obj, "it");
                return Boolean.TRUE;
            case 28:
                return Boolean.FALSE;
            default:
                Throwable socketError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(socketError, "it");
                // Any throwable maps to the same Failed instance, whatever its type or message.
                return WebSocketResponse.Failed.INSTANCE;
        }
    }

    /** The error body's text, or null when it can't be read. */
    private static String readText(ResponseBody body) {
        try {
            return body.string();
        } catch (IOException e) {
            return null;
        }
    }
}
