package com.alnedex.se.model.multimedia;

/**
 * Link ad of a detail page (FlowNewsType.NEWS_TYPE_AD_LINK). The detail parser does not fill one
 * yet, so it carries no data.
 */
public class AdLink {
}
