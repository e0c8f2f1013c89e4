/*
 * Shared state for one deserialization: the adapters by key, a queue of pending reads, and the
 * read now in progress.
 */
package com.miladex.footballteammanager.helpers;

import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.Map;

public final class ReadContext {

	public final Map typeAdapters;
	public final ArrayDeque pendingReads = new ArrayDeque();
	public DeserializedValue activeRead;

	public ReadContext(AbstractMap typeAdapters) {
		this.typeAdapters = typeAdapters;
	}
}
