/*
 * Package-private direction with three values: none, left or right.
 */
package com.tortator.newspapers.india;

enum Direction {NONE, LEFT, RIGHT}
