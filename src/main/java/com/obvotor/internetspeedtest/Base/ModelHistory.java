package com.obvotor.internetspeedtest.Base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class ModelHistory implements Serializable
{
    @DatabaseField( generatedId = true)
    public int itemid;

    @DatabaseField
    public String date;

    @DatabaseField
    public String type;

    @DatabaseField
    public String ping;

    @DatabaseField
    public String dlSpeed;

    @DatabaseField
    public String upSpeed;

    /**
     * Has no DatabaseField annotation, so it is not stored and starts false on every load.
     */
    public boolean isSelected;
}
