package com.obvotor.model.vo;

/**
 * User of a global leaderboard row: the same fields as {@link User}.
 */
public class GlobalUser extends User {
}
