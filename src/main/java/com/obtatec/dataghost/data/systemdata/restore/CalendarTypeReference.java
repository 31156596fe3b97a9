/*
 * Jackson type token that lets a JSON array be read as a List of CalendarEntity, keeping a
 * reference to the CalendarProvider that creates it.
 */
package com.obtatec.dataghost.data.systemdata.restore;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.systemdata.entity.CalendarEntity;

import java.util.List;

final class CalendarTypeReference extends TypeReference<List<CalendarEntity>> {
    
    final CalendarProvider owner;

	CalendarTypeReference(CalendarProvider calendarprovider) {
	
        super();
        
        owner = calendarprovider;
    }
}
