package com.miladex.footballteammanager.helpers;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Subclass that keeps the generic type ArrayList<Integer> for TypeToken.
 */
class IntegerListTypeToken extends TypeToken<ArrayList<Integer>> {
    public IntegerListTypeToken() { }
}
