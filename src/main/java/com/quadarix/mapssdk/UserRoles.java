/*
 * Holds a single shared, lazily created list of user roles; the constructor is public, so other
 * instances can also be made.
 */
package com.quadarix.mapssdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The UserRoles singleton hosts the user roles.
 *
 */
final class UserRoles
{
    private static UserRoles instance;

    public List<UserRole> roles = new ArrayList<>();

    public UserRoles()
    {
    }

    public static UserRoles getInstance()
    {
        if (instance == null)
        {
            instance = new UserRoles();
        }
        return instance;
    }
}
