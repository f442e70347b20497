/*
 * Declares the Migrator class, which has no fields or methods.
 */
package jp.co.bravovel.pmap.models

class Migrator {
}
