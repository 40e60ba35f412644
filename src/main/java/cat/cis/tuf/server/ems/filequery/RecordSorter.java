package cat.cis.tuf.server.ems.filequery;

import cat.cis.tuf.common.util.sorting.Comparator;

import java.util.Vector;

/**
 * Interface to allow Sorting operations to be performed on the Records retrieved by the Query.
 */
public interface RecordSorter {

    /**
     * Sort the records represented by the Query according to the sorting criterias.
     * 
     * @param recordsVector vector of records to be sorted.
     * 
     * @return Vector of records sorted.
     */ 
    Vector sort(Vector recordsVector) throws java.lang.NoSuchMethodException;

    /**
     * Allows to define the field that will perform the sorting
     * 
     * @param field Field that will be used for sorting
     */
    void setField(String field);
    
    /**
     * Defines the direction of sorting.
     * 
     * @param direction sorting direction
     */
    void setDirection(String direction);
    
    /**
     *  Defines the Comparator implementation that will perform the comparison for the objects being sorted.
     * 
     * @param comparatorInstance Comparator instance to be used to perform comparison.
     */
    void setComparator(Comparator comparatorInstance);
}
