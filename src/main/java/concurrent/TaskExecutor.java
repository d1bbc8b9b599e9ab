package concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ui.q_2;

/**
 * Executor that either runs tasks on its own pool of two threads or wraps them
 * before handing them to a given service.
 */
public final class TaskExecutor implements Executor {
	public static volatile TaskExecutor INSTANCE;
	public final int mode;

	public final Executor delegate;

	public TaskExecutor() {
		mode = 0;
		delegate = Executors.newFixedThreadPool(2, new o.c_2(this));
	}


	public TaskExecutor(final ExecutorService service) {
		mode = 1;
		delegate = service;
	}

	@Override
	public final void execute(final Runnable r) {
		// Mode 0 runs each task directly on the owned two-thread pool. Any other mode wraps each
		// task in q_2 before handing it to the supplied service.
		switch (mode) {
		case 0:
			((ExecutorService) delegate).execute(r);
			break;
		default:
			delegate.execute(new q_2(r));
		}
	}

}
