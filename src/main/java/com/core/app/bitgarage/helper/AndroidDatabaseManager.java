/*
 * An empty class: it holds no state and defines no behaviour of its own.
 */
package com.core.app.bitgarage.helper;

public class AndroidDatabaseManager {
}
