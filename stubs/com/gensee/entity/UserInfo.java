/*
 * Stand-in for the Gensee live-class SDK's room member. No one else is in a room here, so none is
 * ever handed to the app; it is only the parameter type of the roster callbacks.
 */
package com.gensee.entity;

public class UserInfo {
}
