/*
 * Pairs a stored JSON element with the TypeAdapter that turns it into a value, and fills in that
 * value on demand through read2.
 */
package com.miladex.footballteammanager.helpers;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;

public final class DeserializedValue {

	public Object value;
	public final String description;
	public TypeAdapter typeAdapter;
	public final JsonElement jsonElement;

	public DeserializedValue(Object value, String description, TypeAdapter typeAdapter, JsonElement jsonElement) {
		this.value = value;
		this.description = description;
		this.typeAdapter = typeAdapter;
		this.jsonElement = jsonElement;
	}

	/**
	 * Registers itself as the context's active read first, so any nested read on the same context
	 * throws instead of re-entering.
	 */
	public final void read2(ReadContext readContext) {
		JsonElement jsonElement = this.jsonElement;
		if (readContext.activeRead != null) {
			throw new IllegalStateException("Unexpected recursive call to read() " +
					"for " + this.description);
		} else {
			readContext.activeRead = this;
			TypeAdapter typeAdapter = this.typeAdapter;
			// Dereferences the adapter, so a null adapter fails here before any conversion.
			typeAdapter.getClass();

			Object value;
			// Read the stored element back through a tree reader
			value = typeAdapter.fromJsonTree(jsonElement);
			this.value = value;
			if (value == null) {
				throw new IllegalStateException("non-null value deserialized to null: " +
						jsonElement);
			}
		}
	}
}
