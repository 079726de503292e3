/*
 * Empty package-private class with no fields or methods.
 */
package com.belrevik.sherlock.util.analytics2;

class LeaderboardStub {
}
