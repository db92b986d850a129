/*
 * Sends one HTTP request built from the inherited URL, request method and name-value parameters,
 * and hands it to the inherited executeRequest. GET and DELETE carry the parameters in the URL,
 * while POST and PUT send them as a UTF-8 form body. Encoding and I/O failures leave execute only
 * as an HttpException.
 */
package com.dg.libs.rest.client;

import com.dg.libs.rest.exceptions.HttpException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.protocol.HTTP;

public class ParametersRestClient extends BaseRestClient {
  @SuppressWarnings("unused")
  private static final String TAG = ParametersRestClient.class.getSimpleName();

  @Override
  public void execute() throws HttpException {
    try {
      switch (getRequestMethod()) {
      case GET: {

        HttpGet request = new HttpGet(getUrl() + generateParametersString(getParams()));

        executeRequest(request);

        break;
      }
      case POST: {

        HttpPost request = new HttpPost(getUrl());

        // An empty parameter list sends no entity at all rather than an empty form body.
        if (!getParams().isEmpty()) {
          request.setEntity(new UrlEncodedFormEntity(getParams(), HTTP.UTF_8));
        }

        executeRequest(request);

        break;
      }
      case PUT: {

        HttpPut request = new HttpPut(getUrl());

        if (!getParams().isEmpty()) {
          request.setEntity(new UrlEncodedFormEntity(getParams(), HTTP.UTF_8));
        }

        executeRequest(request);

        break;
      }

      case DELETE: {

        HttpDelete request = new HttpDelete(getUrl() + generateParametersString(getParams()));

        executeRequest(request);

        break;
      }
      // Any other request method builds nothing and returns without error.
      default:
        break;
      }
    } catch (UnsupportedEncodingException e) {
      throw new HttpException(e);
    } catch (IOException e) {
      throw new HttpException(e);
    }
  }
}
