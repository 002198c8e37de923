/*
 * Stores each record as its own file in one folder under the app's private files directory, naming
 * the file by converting the key's bytes to a string. createFolder must run first, because it sets
 * the folderPath that getRecord, deleteRecord and listIds build on. readFile and deleteFile take
 * the folder explicitly and do the filesystem work. Filesystem failures surface as
 * RecordStoreException.
 */
package com.telmerex.mobile.sdk.storage3;

import com.telmerex.mobile.sdk.storage.StorageException;
import android.content.Context;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.common.FileException;
import com.telmerex.mobile.sdk.util.ByteConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileStorage implements RecordStore {
   public String folderPath;

   public void createFolder(String path, Context context) throws RecordStoreException {
      // The path stays set even if one of the checks below throws.
      this.folderPath = context.getFilesDir() + "/" + path;
      File folder = new File(this.folderPath);
      // mkdirs is tried only when nothing exists at the path; an existing entry falls through to
      // the directory check.
      if(!folder.exists() && !folder.mkdirs()) {
         throw new RecordStoreException("Error while creating folder on filesystem");
      } else if(!folder.isDirectory()) {
         throw new RecordStoreException("Folder name already taken by a file");
      }
   }

   @Override
   public void deleteRecord(AppKey key) throws RecordStoreException {
      try {
         // This uses the same conversion as getRecord, so a key maps to the same file name for
         // both reading and deleting.
         String fileName = ByteConverter.bytesToString(key.getBytes());
         this.deleteFile(this.folderPath, fileName);
      } catch (FileException e) {
         throw new RecordStoreException(e);
      }
   }

   public final void deleteFile(String folder, String fileName) throws RecordStoreException {
      try {
         String filePath = folder + "/" + fileName;
         File file = new File(filePath);
         if(!file.exists()) {
            throw new RecordStoreException("File not found");
         }

         if(file.isDirectory()) {
            throw new RecordStoreException("File is a directory");
         }

         file.delete();
      } catch (NullPointerException e) {
         throw new RecordStoreException(e);
      }
   }

   @Override
   public List<String> listIds() throws RecordStoreException {
      String folderPath = this.folderPath;

      String[] names;
      try {
         File folder = new File(folderPath);
         // If createFolder never ran, folderPath is null and the File constructor throws
         // NullPointerException, which the catch below wraps.
         if(!folder.isDirectory()) {
            throw new StorageException("Unable to inventory folder");
         }

         names = folder.list();
      } catch (Exception e) {
         throw new RecordStoreException(e);
      }

      // File.list() returns null on an I/O error
      if(names == null) {
         return new ArrayList<>(0);
      }

      // Ids are the raw file names, in whatever order File.list returns them.
      ArrayList<String> ids = new ArrayList<>(names.length);
      for(String name : names) {
         ids.add(name);
      }
      return ids;
   }

   @Override
   public byte[] getRecord(AppKey key) throws RecordStoreException {
      try {
         String fileName = ByteConverter.bytesToString(key.getBytes());
         return this.readFile(this.folderPath, fileName);
      } catch (FileException e) {
         throw new RecordStoreException(e);
      }
   }

   public final byte[] readFile(String folderPath, String filename) throws RecordStoreException {
      String filePath = folderPath + "/" + filename;
      FileInputStream stream = null;

      byte[] content;
      try {
         stream = new FileInputStream(filePath);
         // The buffer is sized from available() and filled by one read; copyOf trims it to the
         // count actually read, so 10 bytes reported but 8 read gives an 8-byte array.
         int available = stream.available();
         byte[] buffer = new byte[available];
         content = Arrays.copyOf(buffer, stream.read(buffer, 0, available));
      } catch (FileNotFoundException e) {
         throw new RecordStoreException("Unable to open file on filesystem", e);
      } catch (IOException e) {
         throw new RecordStoreException("Unable to read file on filesystem", e);
      } finally {
         if(stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               // A close failure thrown here replaces the content that would have been returned,
               // or any exception already thrown.
               throw new RecordStoreException("Unable to close file on filesystem", e);
            }
         }

      }

      return content;
   }
}
