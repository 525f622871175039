/*
 * Declares a member-less marker interface that is covariant in R.
 */
package app.ui

interface ResultHolder<out R>
