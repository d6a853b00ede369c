/*
 * Empty class with no fields; an instance conveys only its type.
 */
package com.lordevex.dabaisite.entity.event;

public class SelfPickupDataUpdateEvent {

}
