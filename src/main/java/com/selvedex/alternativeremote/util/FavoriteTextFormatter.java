/*
 * Supplies a name and a description for showing an item as a favorite.
 */
package com.selvedex.alternativeremote.util;

public interface FavoriteTextFormatter<T> {
    
    String getName(T item);
    
    String getDescription(T item);
    
}
