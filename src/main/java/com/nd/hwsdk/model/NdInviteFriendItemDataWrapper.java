/*
 * Reports whether an item is not yet invited; an empty wrapper counts as not invited.
 */
package com.nd.hwsdk.model;

public abstract class NdInviteFriendItemDataWrapper<T> extends NdListItemDataWrapper<T> {
    public final boolean _IsNonInvited(){
        return this.isNull() ? true : IsNonInvited();
    }

    public abstract boolean IsNonInvited();
}
