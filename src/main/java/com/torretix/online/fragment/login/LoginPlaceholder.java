/*
 * Declares an empty final class that has no members.
 */
package com.torretix.online.fragment.login;

public final class LoginPlaceholder
{
}
