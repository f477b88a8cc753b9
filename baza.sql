-- Database, user and tables of the program; load with: mysql -u root < baza.sql
CREATE DATABASE IF NOT EXISTS izvestaji;
CREATE USER IF NOT EXISTS 'izvestaji'@'localhost' IDENTIFIED BY 'izvestaji';
GRANT ALL ON izvestaji.* TO 'izvestaji'@'localhost';
USE izvestaji;
CREATE TABLE IF NOT EXISTS mesto (
    ptt BIGINT PRIMARY KEY,
    naziv VARCHAR(50) NOT NULL
);
CREATE TABLE IF NOT EXISTS pravno_lice (
    pib BIGINT PRIMARY KEY,
    naziv VARCHAR(100) NOT NULL,
    ptt BIGINT NOT NULL REFERENCES mesto (ptt)
);
