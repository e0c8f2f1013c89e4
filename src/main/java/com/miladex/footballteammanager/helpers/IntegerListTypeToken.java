package com.miladex.footballteammanager.helpers;

import java.util.ArrayList;

/**
 * Subclass that keeps the generic type ArrayList<Integer> for V3.a_2.
 */
class IntegerListTypeToken extends V3.a_2<ArrayList<Integer>> {
    public IntegerListTypeToken() { }
}
