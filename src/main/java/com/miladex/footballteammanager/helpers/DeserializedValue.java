package com.miladex.footballteammanager.helpers;

import com.google.gson.m_2;
import com.google.gson.n_2;
import com.google.gson.w_2;
import com.google.gson.internal.bind.d;

import java.io.IOException;

public final class DeserializedValue {

	public Object value;
	public final String description;
	public w_2 typeAdapter;
	public final m_2 jsonElement;

	public DeserializedValue(Object value, String description, w_2 typeAdapter, m_2 jsonElement) {
		this.value = value;
		this.description = description;
		this.typeAdapter = typeAdapter;
		this.jsonElement = jsonElement;
	}

	/**
	 * A context takes one read. activeRead is set here and never cleared in this method, so
	 * another call with the same context throws unless something else resets it.
	 */
	public final void read2(ReadContext readContext) {
		m_2 jsonElement = this.jsonElement;
		if (readContext.activeRead != null) {
			throw new IllegalStateException("Unexpected recursive call to read() " +
					"for " + this.description);
		} else {
			readContext.activeRead = this;
			w_2 typeAdapter = this.typeAdapter;
			typeAdapter.getClass();

			Object value;
			try {
				// Read the stored element back through a tree reader
				d treeReader = new d(d.H);
				treeReader.D = new Object[32];
				treeReader.E = 0;
				treeReader.F = new String[32];
				treeReader.G = new int[32];
				treeReader.h0(jsonElement);
				value = typeAdapter.b(treeReader);
			} catch (IOException e) {
				// Rethrown as unchecked, since this method declares no checked exceptions.
				throw new n_2(e, 10);
			}
			// The value is stored before the null check, so after that exception the field holds
			// null.
			this.value = value;
			if (value == null) {
				throw new IllegalStateException("non-null value deserialized to null: " +
						jsonElement);
			}
		}
	}
}
