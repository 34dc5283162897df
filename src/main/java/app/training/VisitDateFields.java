/*
 * Accessors that VisitDateProxy's copy casts to; getDate2 reads the value that setDate writes.
 */
package app.training;

import java.util.Date;

public interface VisitDateFields {
    public void setDate(Date date);

    public void setRawDate(Date rawDate);

    public void setAreDailyTasksFinished(Boolean areDailyTasksFinished);

    public Date getDate2();

    public Date getRawDate();

    public Boolean getAreDailyTasksFinished();
}
