/*
 * Accessors that UserProxy's copy helpers cast to, to read and write a user's key, creation date,
 * visits and language level.
 */
package app.training;

import io.realm.RealmList;
import java.util.Date;

public interface UserFields {
    public String getKey();

    public void setCreationDate(Date creationDate);

    public Date getCreationDate();

    public RealmList<VisitDate> getVisits();

    public void setLanguageLevel(Integer languageLevel);

    public Integer getLanguageLevel();
}
