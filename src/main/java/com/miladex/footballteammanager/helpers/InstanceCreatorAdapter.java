/*
 * Lets a Gson ObjectConstructor act as an InstanceCreator.
 */
package com.miladex.footballteammanager.helpers;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

public final class InstanceCreatorAdapter implements InstanceCreator {

	public final ObjectConstructor constructorConstructor;

	public InstanceCreatorAdapter(ObjectConstructor constructorConstructor) {
		this.constructorConstructor = constructorConstructor;
	}

	@Override
	public final Object createInstance(Type type) {
		return this.constructorConstructor.construct();
	}
}
