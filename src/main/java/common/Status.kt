/*
 * The three load states a Resource carries.
 */
package common

enum class Status { SUCCESS, ERROR, LOADING }
