/*
 * Five constants naming the reason for a change; no behavior is attached to them here.
 */
package com.tortator.newspapers.india;

public enum ChangeReason
{
    Center,
    Move,
    Zoom,
    Layout,
    Reset
}
