// A small working replacement of the quick-swipe library (no registry serves it), written from
// this app's calls: the EventBus event that asks for the swipe service to stop.
package com.quickswipe.event;

public class StopQuickSwipeEvent {
}
