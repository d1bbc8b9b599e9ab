/*
 * Runs one background job per instance, picked by the integer mode fixed at construction. call()
 * switches on mode and either handles the job inline or forwards it to runTransaction, queryId,
 * queryList, runAction or handleCrashReports, each of which switches on the same mode again. Most
 * modes cast parent to a Room DAO and arg to a prepared RoomSQLiteQuery or a String key, then read
 * rows into entity objects or run one keyed write inside a transaction. Other modes run a
 * Runnable, drive an o6.a_2 task, check analytics consent, or clear or send cached crash reports.
 * The caller must pair mode with matching parent and arg types, since branches cast them without
 * checking.
 */
package concurrent;

import android.database.Cursor;
import android.os.Binder;
import android.util.Log;

import androidx.core.os.OperationCanceledException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaranix.messenger.android.io.model.UploadState;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.ManifestResponse;
import com.quaranix.messenger.android.io.model.send.AnalyticsContextType;
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType;

import app.data.FileUpload;

import converter.Converters;

import dao.AnalyticsEventDao;
import dao.AppDao;
import dao.CountDao;
import dao.CountUpdateDao;
import dao.DraftDao;
import dao.EntityInsertAdapter;
import dao.EntityInsertDao;
import dao.FlagDao;
import dao.KeyedCommandDao;
import dao.KeyedStatementDao;
import dao.KeyedWriteDao;
import dao.SenderDao;
import dao.SessionDao;
import dao.ThumbnailDao;
import dao.UploadDao;
import dao.WidgetDao;

import dk.a4_2;
import dk.b6_2;
import dk.k_2;
import dk.u5;

import entity.UsageSession;
import entity.AnalyticsEvent;
import entity.AppEntity;
import entity.Draft;
import entity.LatestFilesContent;
import entity.Sender;
import entity.Thumbnail;
import entity.UploadReference;
import entity.UploadWithReference;

import fm.q_2;

import ik.i_2;
import ik.o_2;

import ja.l_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

/**
 * Runs one of several background tasks, chosen by {@code mode}, on {@code parent} with {@code arg}.
 */
public final class TaskCallable implements Callable {
	/**
	 * Selects the branch in call() and again in each helper. For most helpers the default branch
	 * is reached from call() by one mode only; for example, runTransaction's default is reached by
	 * mode 16 and queryList's by mode 15.
	 */
	public final int mode;
	/**
	 * The object the chosen branch works on, cast per mode: a DAO for the database modes, an
	 * o6.a_2 for mode 1, and other service objects for the remaining modes.
	 */
	public final Object parent;
	/**
	 * Per-mode input: a RoomSQLiteQuery for reads, a nullable String key for keyed writes, a List
	 * for mode 7, a Runnable for modes 0 and 20, or a Boolean for mode 21. Query modes release it
	 * after reading, some inside call() and some in finalize().
	 */
	public Object arg;

	public TaskCallable(int mode, Object parent, Object arg) {
		this.mode = mode;
		this.parent = parent;
		this.arg = arg;
	}

	/**
	 * Task mode only: arg stays null because mode 1 reads nothing but parent.
	 */
	public TaskCallable(o6.a_2 task) {
		this.mode = 1;
		this.parent = task;
	}

	@Override
	public final Object call() {
		// Returned by the write modes 3, 4, 7 and 16 once their transaction work completes.
		Unit unit = Unit.INSTANCE;
		Object result = null;
		switch (this.mode) {
		case 0:
			runAction();
			return null;
		case 1: {
			o6.a_2 task = (o6.a_2) this.parent;
			// X is set before any work starts. The thread running this call is then dropped to
			// priority 10, the Android background level, and it stays there after the call
			// returns.
			task.X.set(true);
			try {
				android.os.Process.setThreadPriority(10);
				try {
					// A cancellation thrown by Z.d() is swallowed only when S is already set,
					// which leaves result null. Otherwise the cancellation propagates to the outer
					// catch, as does any other throwable.
					result = task.Z.d();
				} catch (OperationCanceledException e) {
					if (!task.S.get()) {
						throw e;
					}
				}
				Binder.flushPendingCommands();
			} catch (Throwable th) {
				// On any failure S is set to true and task.a still receives the result so far,
				// which is null unless Z.d() already returned. The original throwable is then
				// rethrown, so task.a runs exactly once on both the success and failure paths.
				try {
					task.S.set(true);
					throw th;
				} finally {
					task.a(result);
				}
			}
			task.a(result);
			return result;
		}
		case 2:
			return queryList();
		case 3:
			runTransaction();
			return unit;
		case 4:
			runTransaction();
			return unit;
		case 5:
			return queryList();
		case 6:
			return queryList();
		case 7:
			runTransaction();
			return unit;
		case 8:
			return queryList();
		case 9: {
			// Reads at most the first row. The text columns files and app go through the DAO's
			// converters, and an empty cursor leaves result null.
			Cursor cursor = DBUtil.query(((WidgetDao) this.parent).database, (RoomSQLiteQuery) this.arg, false);
			try {
				int appIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
				int widgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "widgetId");
				int filesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "files");
				int appIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app");
				if (cursor.moveToFirst()) {
					String appId = cursor.isNull(appIdIndex) ? null : cursor.getString(appIdIndex);
					String widgetId = cursor.isNull(widgetIdIndex) ? null : cursor.getString(widgetIdIndex);
					String files = cursor.isNull(filesIndex) ? null : cursor.getString(filesIndex);
					ArrayList fileList = ((WidgetDao) this.parent).converters.toFileList(files);
					String app = null;
					if (!cursor.isNull(appIndex)) {
						app = cursor.getString(appIndex);
					}
					AppResponse appResponse = ((WidgetDao) this.parent).converters.toAppResponse(app);
					result = new LatestFilesContent(appId, widgetId, fileList, appResponse);
				}
			} finally {
				cursor.close();
				((RoomSQLiteQuery) this.arg).release();
			}
			return result;
		}
		case 10:
			return queryId();
		case 11:
			return queryId();
		case 12:
			return queryId();
		case 13: {
			// Returns null when there is no row or the first column is null. Otherwise any nonzero
			// value gives true, so 2 gives true and 0 gives false. The query is not released here;
			// finalize() does that for this mode.
			Cursor cursor = DBUtil.query(((FlagDao) this.parent).database, (RoomSQLiteQuery) this.arg, false);
			try {
				if (cursor.moveToFirst()) {
					Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
					if (value != null) {
						result = Boolean.valueOf(value.intValue() != 0);
					}
				}
			} finally {
				cursor.close();
			}
			return result;
		}
		case 14: {
			// Maps the first row into an AppEntity; an empty cursor returns null.
			Cursor cursor = DBUtil.query(((AppDao) this.parent).database, (RoomSQLiteQuery) this.arg, false);
			try {
				int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
				int manifestIndex = CursorUtil.getColumnIndexOrThrow(cursor, "manifest");
				int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
				int restrictedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "restricted");
				if (cursor.moveToFirst()) {
					String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
					String manifest = cursor.isNull(manifestIndex) ? null : cursor.getString(manifestIndex);
					Converters converters = ((AppDao) this.parent).converters;
					// A null manifest column throws here, before any parsing. A manifest that
					// fails to parse as JSON is only logged, and the entity is still built with a
					// null ManifestResponse.
					Intrinsics.checkNotNullParameter(manifest, "manifest");
					ManifestResponse manifestResponse = null;
					try {
						manifestResponse = (ManifestResponse) converters.json.adapter(ManifestResponse.class).fromJson(manifest);
					} catch (Exception e) {
						Timber.e(e);
					}
					// enabled and restricted are stored as integers, and any nonzero value counts
					// as true.
					boolean enabled = cursor.getInt(enabledIndex) != 0;
					boolean restricted = cursor.getInt(restrictedIndex) != 0;
					result = new AppEntity(id, manifestResponse, enabled, restricted);
				}
			} finally {
				cursor.close();
				((RoomSQLiteQuery) this.arg).release();
			}
			return result;
		}
		case 15:
			return queryList();
		case 16:
			runTransaction();
			return unit;
		case 17: {
			Cursor cursor = DBUtil.query(((ThumbnailDao) this.parent).database, (RoomSQLiteQuery) this.arg, false);
			try {
				int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
				int thumbnailUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailUrl");
				// Builds a Thumbnail from the first row only, or returns null when the query has
				// no rows.
				result = (cursor.moveToFirst()) ?
						new Thumbnail(cursor.isNull(idIndex) ? null : cursor.getString(idIndex),
								cursor.isNull(thumbnailUrlIndex) ? null : cursor.getString(thumbnailUrlIndex)) : null;
			} finally {
				cursor.close();
				((RoomSQLiteQuery) this.arg).release();
			}
			return result;
		}
		case 18: {
			// Calls e.c() before reading e.M. The store is then passed to u5.H before a0 is called
			// with the String arg.
			a4_2 service = (a4_2) this.parent;
			service.e.c();
			k_2 store = service.e.M;
			u5.H(store);
			return store.a0((String) this.arg);
		}
		case 19: {
			u5 service = (u5) this.parent;
			String id = ((b6_2) this.arg).e;
			ui.i_2.j(id);
			dk.h_2 consent = service.K(id);
			dk.g_2 storage = dk.g_2.ANALYTICS_STORAGE;
			// Both consents must allow ANALYTICS_STORAGE: the one K returns for the app id and the
			// one decoded from the argument's D0 field. If either refuses, a message is logged and
			// null is returned instead of I(arg).F().
			if (consent.f(storage) && dk.h_2.b(((b6_2) this.arg).D0).f(storage)) {
				result = service.I((b6_2) this.arg).F();
			} else {
				service.b().v0.b("Analytics storage consent denied. Returning null app instance id");
			}
			return result;
		}
		case 20:
			runAction();
			return null;
		case 21:
			return handleCrashReports();
		case 22:
			runAction();
			return null;
		// Any mode above 22, or below 0, falls through to handleCrashReports, where it takes the
		// default case.
		default:
			return handleCrashReports();
		}
	}

	/**
	 * Runs one write for modes 3, 4, 7 and 16 (the default case) and returns Unit. In the keyed
	 * cases the shared statement is acquired first and released in the outer finally, so it goes
	 * back to its DAO even if beginTransaction or the update throws.
	 */
	public final Unit runTransaction() {
		Unit unit = Unit.INSTANCE;
		switch (this.mode) {
		case 3: {
			KeyedStatementDao statementDao = (KeyedStatementDao) this.parent;
			SupportSQLiteStatement statement = statementDao.statement.acquire();
			String key = (String) this.arg;
			// A null key binds SQL NULL to the first placeholder instead of failing.
			if (key == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, key);
			}
			try {
				((KeyedStatementDao) this.parent).database.beginTransaction();
				try {
					// If the update throws, setTransactionSuccessful is skipped and endTransaction
					// rolls the change back.
					statement.executeUpdateDelete();
					((KeyedStatementDao) this.parent).database.setTransactionSuccessful();
				} finally {
					((KeyedStatementDao) this.parent).database.endTransaction();
				}
			} finally {
				statementDao.statement.release(statement);
			}
			return unit;
		}
		case 4: {
			KeyedCommandDao commandDao = (KeyedCommandDao) this.parent;
			SupportSQLiteStatement statement = commandDao.statement.acquire();
			String key = (String) this.arg;
			if (key == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, key);
			}
			try {
				((KeyedCommandDao) this.parent).database.beginTransaction();
				try {
					statement.executeUpdateDelete();
					((KeyedCommandDao) this.parent).database.setTransactionSuccessful();
				} finally {
					((KeyedCommandDao) this.parent).database.endTransaction();
				}
			} finally {
				commandDao.statement.release(statement);
			}
			return unit;
		}
		case 7: {
			RoomDatabase database = ((EntityInsertDao) this.parent).database;
			// The transaction opens before the list is checked, so a null list still ends the
			// transaction through endTransaction(). An empty list commits a transaction with no
			// inserts.
			database.beginTransaction();
			try {
				EntityInsertAdapter adapter = ((EntityInsertDao) this.parent).insertAdapter;
				Iterable entities = (List) this.arg;
				Intrinsics.checkNotNullParameter(entities, "entities");
				SupportSQLiteStatement statement = adapter.acquire();
				try {
					// Each item reuses the one statement: bind overwrites the previous values,
					// then executeInsert runs. A failure midway rolls back every earlier insert in
					// the list, because the commit is never marked.
					for (Object item : entities) {
						adapter.bind(statement, item);
						statement.executeInsert();
					}
				} finally {
					// Runs before setTransactionSuccessful(), so the statement is returned even when
					// an insert throws.
					adapter.release(statement);
				}
				((EntityInsertDao) this.parent).database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
			return unit;
		}
		// Mode 16 reaches this default. It runs the same keyed update as modes 3 and 4, against
		// KeyedWriteDao.
		default: {
			KeyedWriteDao writeDao = (KeyedWriteDao) this.parent;
			SupportSQLiteStatement statement = writeDao.statement.acquire();
			String key = (String) this.arg;
			if (key == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, key);
			}
			try {
				((KeyedWriteDao) this.parent).database.beginTransaction();
				try {
					statement.executeUpdateDelete();
					((KeyedWriteDao) this.parent).database.setTransactionSuccessful();
				} finally {
					((KeyedWriteDao) this.parent).database.endTransaction();
				}
			} finally {
				writeDao.statement.release(statement);
			}
			return unit;
		}
		}
	}

	/**
	 * Serves modes 10, 11 and 12 (the default) and returns an Integer. For the read modes this is
	 * the first column of the first row; for the keyed update it is the count of changed rows.
	 */
	public final Integer queryId() {
		switch (this.mode) {
		case 10: {
			Cursor cursor = DBUtil.query(((CountDao) this.parent).database, (RoomSQLiteQuery) this.arg, false);
			try {
				// Returns null when the cursor is empty or the first value is SQL NULL. For
				// example, a single row holding 7 returns 7.
				return (cursor.moveToFirst() && !cursor.isNull(0)) ? Integer.valueOf(cursor.getInt(0)) : null;
			} finally {
				cursor.close();
				((RoomSQLiteQuery) this.arg).release();
			}
		}
		// Same read as mode 10 but against CountUpdateDao, and the query is left for finalize() to
		// release.
		case 11: {
			Cursor cursor = DBUtil.query(((CountUpdateDao) this.parent).database, (RoomSQLiteQuery) this.arg, false);
			try {
				return (cursor.moveToFirst() && !cursor.isNull(0)) ? Integer.valueOf(cursor.getInt(0)) : null;
			} finally {
				cursor.close();
			}
		}
		default: {
			// Mode 12 acquires the DAO's shared statement and binds the key, null allowed, at
			// index 1 before the transaction opens.
			SupportSQLiteStatement statement = ((CountUpdateDao) this.parent).statement.acquire();
			String key = (String) this.arg;
			if (key == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, key);
			}
			Integer count;
			try {
				((CountUpdateDao) this.parent).database.beginTransaction();
				try {
					// Returns whatever executeUpdateDelete() yields, and the transaction commits only
					// if executeUpdateDelete() completes.
					count = statement.executeUpdateDelete();
					((CountUpdateDao) this.parent).database.setTransactionSuccessful();
				} finally {
					((CountUpdateDao) this.parent).database.endTransaction();
				}
			} finally {
				((CountUpdateDao) this.parent).statement.release(statement);
			}
			return count;
		}
		}
	}

	/**
	 * Reads every row for modes 2, 5, 6, 8 and 15 (the default) into an ArrayList presized to the
	 * cursor's row count. An empty result yields an empty list, not null.
	 */
	public final ArrayList queryList() {
		ArrayList arrayList;
		switch (this.mode) {
		case 2: {
			Cursor cursor = DBUtil.query(((AnalyticsEventDao) this.parent).database, (RoomSQLiteQuery) this.arg, false);
			try {
				int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
				int eventTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventTime");
				int fromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from");
				int toIndex = CursorUtil.getColumnIndexOrThrow(cursor, "to");
				int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventType");
				int contextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "context");
				int sentToServerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sentToServer");
				int sessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session");
				int sentToServerDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sentToServerDate");
				arrayList = new ArrayList(cursor.getCount());
				while (cursor.moveToNext()) {
					String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
					long eventTime = cursor.getLong(eventTimeIndex);
					long from = cursor.getLong(fromIndex);
					long to = cursor.getLong(toIndex);
					String eventTypeName = cursor.isNull(eventTypeIndex) ? null : cursor.getString(eventTypeIndex);
					AnalyticsEventType eventType;
					// A missing or unrecognised event type name falls back to TIMELINE_ITEM,
					// because valueOf throws for names outside the enum and that throw is caught.
					// For example, "FOO" becomes TIMELINE_ITEM.
					if (eventTypeName != null) {
						try {
							eventType = AnalyticsEventType.valueOf(eventTypeName);
						} catch (Exception e) {
							eventType = AnalyticsEventType.TIMELINE_ITEM;
						}
						if (eventType == null) {
							eventType = AnalyticsEventType.TIMELINE_ITEM;
						}
					} else {
						eventType = AnalyticsEventType.TIMELINE_ITEM;
					}
					AnalyticsContextType contextType;
					// Unlike the event type, the context has no fallback. Null stays null, and
					// STREAM and STANDALONE map to their constants. Any other text throws, which
					// abandons the whole list, while the finally block still closes the cursor and
					// releases the query.
					if (!cursor.isNull(contextIndex)) {
						String contextName = cursor.getString(contextIndex);
						if (!contextName.equals("STREAM")) {
							if (contextName.equals("STANDALONE")) {
								contextType = AnalyticsContextType.STANDALONE;
							} else {
								throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(contextName));
							}
						} else {
							contextType = AnalyticsContextType.STREAM;
						}
					} else {
						contextType = null;
					}
					// Stored as an integer; any nonzero value means the event was sent.
					boolean sentToServer = cursor.getInt(sentToServerIndex) != 0;
					String session = cursor.isNull(sessionIndex) ? null : cursor.getString(sessionIndex);
					arrayList.add(new AnalyticsEvent(id, eventTime, from, to, eventType, contextType, sentToServer, session, cursor.getLong(sentToServerDateIndex)));
				}
				return arrayList;
			} finally {
				cursor.close();
				((RoomSQLiteQuery) this.arg).release();
			}
		}
		case 5: {
			// Reads columns by position instead of by name lookup. The query is released in
			// finalize(), not in this finally block.
			Cursor cursor = DBUtil.query(((UploadDao) this.parent).database, (RoomSQLiteQuery) this.arg, false);
			try {
				arrayList = new ArrayList(cursor.getCount());
				while (cursor.moveToNext()) {
					// Columns are read by position. 0 to 2 fill the reference and 3 to 12 fill the
					// upload, so the query's column order must match exactly. Column 10 may be
					// null, but columns 8 and 9 may not.
					arrayList.add(new UploadWithReference(
							new UploadReference(cursor.isNull(0) ? null : cursor.getString(0),
									cursor.isNull(1) ? null : cursor.getString(1),
									cursor.isNull(2) ? null : cursor.getString(2)),
							new FileUpload(cursor.isNull(3) ? null : cursor.getString(3),
									cursor.isNull(4) ? null : cursor.getString(4),
									cursor.isNull(5) ? null : cursor.getString(5),
									cursor.isNull(6) ? null : cursor.getString(6),
									cursor.isNull(7) ? null : cursor.getString(7),
									cursor.getLong(8),
									cursor.getLong(9),
									cursor.isNull(10) ? null : Long.valueOf(cursor.getLong(10)),
									Converters.toUploadState(cursor.isNull(11) ? null : cursor.getString(11)),
									cursor.getInt(12) != 0)));
				}
				return arrayList;
			} finally {
				cursor.close();
			}
		}
		case 6: {
			// Each draft row carries two nullable strings. This query is released in finalize(),
			// not here.
			Cursor cursor = DBUtil.query(((DraftDao) this.parent).database, (RoomSQLiteQuery) this.arg, false);
			try {
				int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
				int draftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draft");
				arrayList = new ArrayList(cursor.getCount());
				while (cursor.moveToNext()) {
					arrayList.add(new Draft(cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex),
							cursor.isNull(draftIndex) ? null : cursor.getString(draftIndex)));
				}
				return arrayList;
			} finally {
				cursor.close();
			}
		}
		case 8: {
			// Each Sender field is a nullable string read by column name. Unlike modes 5 and 6,
			// this query is released here in the finally block.
			Cursor cursor = DBUtil.query(((SenderDao) this.parent).database, (RoomSQLiteQuery) this.arg, false);
			try {
				int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
				int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
				int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
				int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
				int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
				int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
				arrayList = new ArrayList(cursor.getCount());
				while (cursor.moveToNext()) {
					arrayList.add(
							new Sender(cursor.isNull(idIndex) ? null : cursor.getString(idIndex),
									cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex),
									cursor.isNull(slugIndex) ? null : cursor.getString(slugIndex),
									cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex),
									cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex),
									cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex)));
				}
				return arrayList;
			} finally {
				cursor.close();
				((RoomSQLiteQuery) this.arg).release();
			}
		}
		default: {
			// Mode 15 lands here and maps each row to a UsageSession with an int id and long start
			// and end times.
			Cursor cursor = DBUtil.query(((SessionDao) this.parent).database, (RoomSQLiteQuery) this.arg, false);
			try {
				int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
				int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
				int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
				arrayList = new ArrayList(cursor.getCount());
				while (cursor.moveToNext()) {
					arrayList.add(new UsageSession(cursor.getInt(idIndex),
							cursor.getLong(startTimeIndex),
							cursor.getLong(endTimeIndex)));
				}
				return arrayList;
			} finally {
				cursor.close();
				((RoomSQLiteQuery) this.arg).release();
			}
		}
		}
	}

	/**
	 * Modes 0 and 20 run the Runnable in arg on the calling thread. Mode 22, the default, passes
	 * parent and the String arg to fm.n_2.a with FALSE as the third argument. call() returns null
	 * for all three modes.
	 */
	public final void runAction() {
		switch (this.mode) {
		case 0:
			((Runnable) this.arg).run();
			return;
		case 20:
			((Runnable) this.arg).run();
			return;
		default:
			fm.n_2.a((fm.n_2) this.parent, (String) this.arg, Boolean.FALSE);
			return;
		}
	}

	// Queries that outlive call() are released here.
	@Override
	public final void finalize() throws Throwable {
		// These are exactly the query modes whose finally blocks close the cursor without calling
		// release(), so each query is released once.
		switch (this.mode) {
		case 5:
			((RoomSQLiteQuery) this.arg).release();
			return;
		case 6:
			((RoomSQLiteQuery) this.arg).release();
			return;
		case 11:
			((RoomSQLiteQuery) this.arg).release();
			return;
		case 13:
			((RoomSQLiteQuery) this.arg).release();
			return;
		// Modes that release their query inside call(), or that use no query, defer to the
		// ordinary finalize().
		default:
			super.finalize();
			return;
		}
	}

	/**
	 * For mode 21, the Boolean in arg picks between clearing and sending cached crash reports.
	 * Every other mode that reaches here goes to q_2.a, with arg cast to z0.d_2.
	 */
	public final o_2 handleCrashReports() {
		switch (this.mode) {
		case 21: {
			o_2 continueWithTask;
			// When false, files in the controller's g.c directory that match filter r are deleted
			// one by one. The contents of three more report directories are handed to jm.a_2.a,
			// q.d(null) is called, and the task from q0.e_2.h(null) is returned.
			if (!((Boolean) this.arg).booleanValue()) {
				// Level 2 is Log.VERBOSE, so this message is written only when verbose logging is
				// enabled for this tag.
				if (Log.isLoggable("FirebaseCrashlytics", 2)) {
					Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
				}
				l_2 reportTask = (l_2) this.parent;
				fm.n_2 controller = (fm.n_2) reportTask.L;
				oh.g0_2 filter = fm.n_2.r;
				for (File file : (List<File>) jm.b_2.w(((File) controller.g.c).listFiles(filter))) {
					file.delete();
				}
				jm.b_2 reportFiles = ((jm.a_2) ((fm.n_2) reportTask.L).m.c).b;
				jm.a_2.a(jm.b_2.w(((File) reportFiles.e).listFiles()));
				jm.a_2.a(jm.b_2.w(((File) reportFiles.f).listFiles()));
				jm.a_2.a(jm.b_2.w(((File) reportFiles.g).listFiles()));
				((fm.n_2) reportTask.L).q.d(null);
				continueWithTask = q0.e_2.h(null);
			} else {
				// Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled
				// for this tag.
				if (Log.isLoggable("FirebaseCrashlytics", 3)) {
					Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
				}
				boolean booleanValue = ((Boolean) this.arg).booleanValue();
				l_2 reportTask = (l_2) this.parent;
				a0.c_2 arbiter = ((fm.n_2) reportTask.L).b;
				if (!booleanValue) {
					throw new IllegalStateException("An invalid data collection token was used.");
				}
				((i_2) arbiter.i).d(null);
				Executor executor = (Executor) ((fm.n_2) reportTask.L).e.a;
				// The continuation runs on the controller's executor and receives both this
				// TaskCallable and that executor. The task it produces is what this method
				// returns.
				continueWithTask = ((ik.h_2) reportTask.e).j(executor, new ja.e_2(18, this, executor));
			}
			return continueWithTask;
		}
		default:
			return q_2.a((q_2) this.parent, (z0.d_2) this.arg);
		}
	}
}
