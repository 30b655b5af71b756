/*
 * Static wrappers that forward login storage calls to the LoginDataSource singleton, passing the
 * context through unchanged. Only the save path catches exceptions and reports false, while delete
 * and both lookups let any failure reach the caller.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.LoginRes

class LoginDataHelper {

    companion object {
        fun saveUserDatabaseData(loginResponseModel: LoginRes, context: Context?): Boolean {
            // flag stays false if getInstance returns null or the save throws, so callers see any
            // failure as a false result.
            var flag = false
            try {
                flag = LoginDataSource.getInstance()!!.saveUserDatabaseData(loginResponseModel, context)
            } catch (et: Exception) {
                et.printStackTrace()
            }
            return flag
        }

        fun deleteAll(context: Context?) {
            LoginDataSource.getInstance()!!.deleteAll(context)
        }

        fun getLogin(context: Context?): LoginRes? {
            return LoginDataSource.getInstance()!!.getLogin(context)
        }

        fun getUserByIdPasswordType(
            loginAs: String,
            loginId: String,
            password: String,
            context: Context?
        ): LoginRes? {
            return LoginDataSource.getInstance()!!.getUserByIdPasswordType(loginAs, loginId, password, context)
        }
    }
}
