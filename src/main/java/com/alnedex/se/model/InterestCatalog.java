/*
 * Holds three Interest lists, for male, female and unknown, each with its own getter and setter.
 * Nothing is copied or checked, so callers share the very list objects they pass in.
 */
package com.alnedex.se.model;

import java.util.List;

public class InterestCatalog
{
    public static final String TAG = "InterestCatalog";

    /**
     * Stays null until the matching setter runs, as do the other two lists.
     */
    private List<Interest>     mInterestCatalogForMale;

    private List<Interest>     mInterestCatalogForFemale;

    private List<Interest>     mInterestCatalogForUnknown;

    public List<Interest> getInterestListForFemale()
    {
        return mInterestCatalogForFemale;
    }

    public List<Interest> getInterestListForMale()
    {
        return mInterestCatalogForMale;
    }

    public List<Interest> getInterestListForUnknown()
    {
        return mInterestCatalogForUnknown;
    }

    public void setInterestListForFemale(List<Interest> mInterestCatalogForFemale)
    {
        this.mInterestCatalogForFemale = mInterestCatalogForFemale;
    }

    public void setInterestListForMale(List<Interest> mInterestCatalogForMale)
    {
        this.mInterestCatalogForMale = mInterestCatalogForMale;
    }

    public void setInterestListForUnknown(List<Interest> mInterestCatalogForUnknown)
    {
        this.mInterestCatalogForUnknown = mInterestCatalogForUnknown;
    }

}
