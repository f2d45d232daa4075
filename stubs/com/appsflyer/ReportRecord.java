package com.appsflyer;

/** Stand-in for an SDK record type that the app's report sink is handed in lists. */
public class ReportRecord {
}
