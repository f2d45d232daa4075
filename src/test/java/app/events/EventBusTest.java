package app.events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventBusTest {

    @Test
    public void eachSubscriberGetsThePublishedValueOnce() {
        EventBus bus = new EventBus();
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        EventListener a = (type, value) -> first.add(type + ":" + value);
        EventListener b = (type, value) -> second.add(type + ":" + value);
        bus.subscribe(a, EventType.appPaused);
        // The same listener subscribed twice to one type is still called only once per publish.
        bus.subscribe(a, EventType.appPaused);
        bus.subscribe(b, EventType.appPaused);

        bus.publish(EventType.appPaused, 7);
        // Nothing subscribed to appResumed, so this value reaches neither list.
        bus.publish(EventType.appResumed, 8);

        assertEquals(List.of("appPaused:7"), first);
        assertEquals(List.of("appPaused:7"), second);
    }
}
