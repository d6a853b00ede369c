/*
 * Empty class; an instance holds no state, only its type.
 */
package com.lordevex.dabaisite.entity.event;

public class JSEvent {
}
