package com.alnedex.se.model.multimedia;

/**
 * Phone ad of a detail page (FlowNewsType.NEWS_TYPE_AD_PHONE). The detail parser does not fill one
 * yet, so it carries no data.
 */
public class AdPhone {
}
