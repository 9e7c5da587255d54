/*
 * Reflects over R's nested classes to check that every id has top byte 0x7f, that each class has
 * its own type byte, and that no id repeats.
 */
package com.sellerex.books25102;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {
    @Test
    public void idsLieInTheAppPackageWithOneTypeByteEachAndNoRepeats() throws Exception {
        Set<Integer> ids = new HashSet<>();
        Map<Integer, String> typeOwners = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // Reading with a null receiver requires each field to be static.
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name, 0x7f, id >>> 24);
                // For 0x7f020001 the type byte is 0x02, and the first class to reach a byte owns
                // it.
                String owner = typeOwners.computeIfAbsent((id >> 16) & 0xff, b -> type.getSimpleName());
                assertEquals(name, type.getSimpleName(), owner);
                assertTrue(name + " repeats an id", ids.add(id));
            }
        }
        // A nested class with no fields claims no byte, so it fails this count.
        assertEquals(R.class.getDeclaredClasses().length, typeOwners.size());
    }
}
