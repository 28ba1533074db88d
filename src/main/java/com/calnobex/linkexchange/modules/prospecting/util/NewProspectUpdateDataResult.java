/*
 * Holds the data gathered for one prospect URL: factor values with their check dates, emails,
 * title, meta description, domain traffic and toxic anchors. Setters fill it piece by piece and
 * getters read it back, and any field that was never set stays null.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("rawtypes")
public class NewProspectUpdateDataResult {


	private final UnicodeURL prospectUrl;

	/**
	 * Holds at most one entry per factor type, so adding a value for the same type again replaces
	 * the earlier value and date.
	 */
	private final Map<SearchEngineFactorType<? extends Comparable>, FactorValue> factorValues = new HashMap<>();
	private final Set<String> emails = new HashSet<>();
	private String title;
	private String metaDescription;
	private Long domainTraffic;
	private List<String> toxicAnchors;
	private static String[] sharedStrings;

	static {
		if (getSharedStrings() != null) {
			setSharedStrings(new String[2]);
		}
	}

	public NewProspectUpdateDataResult(UnicodeURL prospectUrl) {
		this.prospectUrl = prospectUrl;
	}

	public UnicodeURL getProspectUrl() {
		return prospectUrl;
	}

	public void addFactorValue(SearchEngineFactorType<? extends Comparable> factorType, Comparable value, Date checkDate) {
		factorValues.put(factorType, new FactorValue<>(value, checkDate));
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMetaDescription(String metaDescription) {
		this.metaDescription = metaDescription;
	}

	/**
	 * Merges into the existing set instead of replacing it, so repeated calls build up the set and
	 * duplicate addresses collapse; an empty set adds nothing.
	 */
	public void setEmails(Set<String> emails) {
		this.emails.addAll(emails);
	}

	/**
	 * Callers get a read-only view, so changes must go through addFactorValue.
	 */
	public Map<SearchEngineFactorType<? extends Comparable>, FactorValue> getFactorValues() {
		return Collections.unmodifiableMap(factorValues);
	}

	/**
	 * Unlike getFactorValues, this returns the live set, so a caller's changes alter this result.
	 */
	public Set<String> getEmails() {
		return emails;
	}


	public String getTitle() {
		return title;
	}

	public String getMetaDescription() {
		return metaDescription;
	}

	public Long getDomainTraffic() {
		return domainTraffic;
	}

	public void setDomainTraffic(Long domainTraffic) {
		this.domainTraffic = domainTraffic;
	}

	@Nullable
	public List<String> getToxicAnchors() {
		return toxicAnchors;
	}

	public void setToxicAnchors(@Nullable List<String> toxicAnchors) {
		this.toxicAnchors = toxicAnchors;
	}

	public static void setSharedStrings(String[] strings) {
		NewProspectUpdateDataResult.sharedStrings = strings;
	}

	public static String[] getSharedStrings() {
		return sharedStrings;
	}

	/**
	 * Pairs a factor value with the date it was checked; only the enclosing class can create one,
	 * through addFactorValue.
	 */
	public static class FactorValue<T extends Comparable> {

		private final T value;
		private final Date checkDate;

		private FactorValue(T value, Date checkDate) {
			this.value = value;
			this.checkDate = checkDate;
		}

		public T getValue() {
			return value;
		}

		public Date getCheckDate() {
			return checkDate;
		}
	}
}
