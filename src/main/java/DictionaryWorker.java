/**
 * Background worker responsible for performing
 * dictionary lookups asynchronously.
 */
public final class DictionaryWorker implements Runnable {

	public boolean busy = false;
	public int result = 0;
	public boolean cancelled = false;

	private boolean pending = false;
	private boolean done = false;

	private String key = "";
	private int languageIndex = 0;
	private Thread thread = null;
	public boolean allowFallback = true;

	private int requestId = 0;
	private Dictionary[] dictionaries = null;

	public DictionaryWorker(Dictionary[] dictionaries) {
		this.dictionaries = dictionaries;
		// The thread starts at construction and polls every 15 ms for the life of the object.
		startThread();
	}

	private void startThread() {
		thread = new Thread(this);
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();
	}

	/**
	 * Returns true once when a lookup has finished
	 * and its result should be consumed.
	 */
	public final boolean consumeResult() {
		// True at most once per finished lookup.
		if (done && !busy) {
			done = false;
			return true;
		}
		return false;
	}

	/**
	 * Worker thread main loop.
	 * Executes dictionary lookups sequentially.
	 */
	public final void run() {

		while (true) {

			// Only the worker's own thread performs lookups.
			if (Thread.currentThread() != thread) {
				continue;
			}

			// Requests wait while the host is locked; the pending request is kept until then.
			if (pending && !busy && !Config.canvas().host.locked) {
				int currentRequest;
				synchronized (this) {
					cancelled = false;
					busy = true;
					pending = false;

					// A lookup() call during the search increments requestId, so the stale result is
					// never marked done.
					currentRequest = requestId;
				}

				try {

					result = dictionaries[languageIndex].lookup(key, this) ? 1 : 0;

					Thread.yield();

					if (requestId == currentRequest) {

						// Fallback to the other dictionary if enabled and no result
						if (allowFallback && Config.autoFallback() && result == 0) {
							// (languageIndex + 1) % 2 swaps 0 and 1. Result 2 means the word was
							// found in the other dictionary.
							result = dictionaries[(languageIndex + 1) % 2].lookup(key, this)
									? 2
									: 0;
						}

						Thread.yield();

						synchronized (this) {
							if (requestId == currentRequest && !cancelled) {
								// done is set only for the current, uncancelled request.
								done = true;
							}
						}
					}

					busy = false;
					cancelled = false;

				} catch (Exception ex) {
					ex.printStackTrace();
					busy = false;
				}
			}

			try {
				Thread.sleep(15);
			} catch (InterruptedException ignored) {
			}
		}
	}

	/**
	 * Schedules asynchronous dictionary lookup.
	 */
	public final synchronized void lookup(String key, int language, boolean fallback) {
		// The id is bumped first so any lookup in flight is discarded.
		requestId++;
		this.key = key;
		pending = true;
		result = 0;
		done = false;
		languageIndex = language;
		allowFallback = fallback;
	}

	/**
	 * Convenience overload (fallback enabled).
	 */
	public final void lookup(String key, int language) {
		lookup(key, language, true);
	}
}
