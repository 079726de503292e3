/*
 * Maps product ids to case groups, iterating in catalog order.
 */
package com.belrevik.sherlock.model.billing;

import java.util.LinkedHashMap;

public class CaseGroupMap extends LinkedHashMap<String, CaseGroup> {
}
