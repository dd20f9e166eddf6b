/*
 * Immutable pair of a user id and a numeric role code.
 */
package com.calmelix.model;

public class RoleInfo {
    public final String userId;
    public final int role;

    public RoleInfo(String userId, int role) {
        this.userId = userId;
        this.role = role;
    }
}
