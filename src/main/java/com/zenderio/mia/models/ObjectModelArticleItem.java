/*
 * A common subtype for article content models, adding no members.
 */
package com.zenderio.mia.models;

public class ObjectModelArticleItem extends GlobalModel {
}
