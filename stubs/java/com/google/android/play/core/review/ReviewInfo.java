// Stand-in for Play in-app review (not served by the registries here).
package com.google.android.play.core.review;

public class ReviewInfo {
}
