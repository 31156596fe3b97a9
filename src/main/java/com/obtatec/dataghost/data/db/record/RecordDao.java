/*
 * Declares the store for transfer records. An event is tied to a device IMEI and carries a status
 * and a creation time. Item detail rows belong to an event by id and carry a data type, an item
 * id, a size and a status. Counting and lookup methods filter detail rows by event id, data type
 * and status. The default methods near the end give the transfer recorder alternate names that
 * simply forward to the main methods.
 */
package com.obtatec.dataghost.data.db.record;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.db.record.entity.RecordEventEntry;
import com.obtatec.dataghost.data.db.record.entity.RecordFileDetailEntry;

import java.util.List;
import java.util.Map;

public interface RecordDao {
    Long insertEvent(RecordEventEntry event);
    List<Long> insertEvents(List<RecordEventEntry> events);
    List<RecordFileDetailEntry> insertFileDetails(List<RecordFileDetailEntry> detail);
    List<RecordFileDetailEntry> insertFileDetails(RecordFileDetailEntry... detail);

    void deleteEventsByImei(String oldPhoneImei);
    void updateFileDetails(RecordFileDetailEntry... detail);
    void updateFileDetails(List<RecordFileDetailEntry> detail);
    void updateEvent(RecordEventEntry detail);
    void updateEvents(List<RecordEventEntry> detail);
    /**
     * Runs the single-status count once for each status given and keys each result by that status.
     */
    Map<RecordStatus, Map<DataType, Long>> countFilesByStatus(long eventId, RecordStatus... status);

    Map<DataType, Long> countFilesByStatus(long eventId, RecordStatus status);
    List<RecordEventEntry> getEventsByImei(String targetPhoneImei);
    Map<RecordStatus, List<RecordFileDetailEntry>>
    getFileDetailsByStatus(long event_id, DataType dataType, RecordStatus... recordStatus);
    List<RecordFileDetailEntry> getFileDetails(long event_id, DataType dataType, RecordStatus recordStatus);
    void removeFileDetails(RecordFileDetailEntry... details);

    /**
     * Empties both tables and leaves the schema in place.
     */
    void clearAll();

    // Names the transfer recorder uses for the same queries.
    default Map<DataType, Long> countItemsByStatus(long eventId, RecordStatus status) {
        return countFilesByStatus(eventId, status);
    }

    default List<RecordFileDetailEntry> getItemsByStatus(long eventId, DataType dataType, RecordStatus status) {
        return getFileDetails(eventId, dataType, status);
    }

    default List<RecordFileDetailEntry> insertItems(List<RecordFileDetailEntry> items) {
        return insertFileDetails(items);
    }

    default void updateItems(List<RecordFileDetailEntry> items) {
        updateFileDetails(items);
    }

    default void deleteByImei(String imei) {
        deleteEventsByImei(imei);
    }
}
