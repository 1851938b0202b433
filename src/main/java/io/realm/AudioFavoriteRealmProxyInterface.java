/*
 * Declares paired getters and setters for a long id and a String path.
 */
package io.realm;

public interface AudioFavoriteRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$path();
    public void realmSet$path(String value);
}
